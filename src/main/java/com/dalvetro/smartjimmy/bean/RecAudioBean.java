package com.dalvetro.smartjimmy.bean;

/**
 * A sound that was played: its asset path and the time it started.
 */
public class RecAudioBean {

	String filePath;
	long time;

	public RecAudioBean(String filePath, long time) {
		super();
		this.filePath = filePath;
		this.time = time;
	}
}
