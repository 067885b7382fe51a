/*
 * Holds one sound entry, a name and a start play time, both as text; action.parseJson2 builds one
 * for each element of a motion's sounds array.
 */
package com.dalvetro.smartjimmy.bean;

public class Inside {

	private String name;
	/**
	 * Kept as the raw JSON string; nothing here parses it as a number.
	 */
	private String startPlayTime;

	public Inside() {
		super();
	}

	public Inside(String name, String startPlayTime) {
		super();
		this.name = name;
		this.startPlayTime = startPlayTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartPlayTime() {
		return startPlayTime;
	}

	public void setStartPlayTime(String startPlayTime) {
		this.startPlayTime = startPlayTime;
	}

	@Override
	public String toString() {
		return "Inside [name=" + name + ", startPlayTime=" + startPlayTime + "]";
	}

}
