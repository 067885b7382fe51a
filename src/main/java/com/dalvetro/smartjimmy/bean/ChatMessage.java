package com.dalvetro.smartjimmy.bean;

/**
 * One line of the chat log: what was said, when, and who said it.
 */
public class ChatMessage {

	private String content;
	private String time;
	private String from;

	public ChatMessage(String content, String time, String from) {
		super();
		this.content = content;
		this.time = time;
		this.from = from;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getFrom() {
		return from;
	}
}
