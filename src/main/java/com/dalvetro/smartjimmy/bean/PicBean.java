/*
 * Pairs a file name with an integer everyTime, set through the two-argument constructor or the
 * setters; the fields are package-private, so code in the same package can also reach them
 * directly.
 */
package com.dalvetro.smartjimmy.bean;

public class PicBean {

	String fileName;
	int everyTime;
	public PicBean() {
		super();
	}
	public PicBean(String fileName, int everyTime) {
		super();
		this.fileName = fileName;
		this.everyTime = everyTime;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getEveryTime() {
		return everyTime;
	}
	public void setEveryTime(int everyTime) {
		this.everyTime = everyTime;
	}
	@Override
	public String toString() {
		return "Person [fileName=" + fileName + ", everyTime=" + everyTime + "]";
	}

}
