/*
 * Plain holder of ten named lists of strings, set together through the full constructor or one at
 * a time through setters, and read back through matching getters; toString prints all ten in
 * declaration order.
 */
package com.dalvetro.smartjimmy.bean;

import java.util.List;

public class Action {

	private List<String> abreak;
	private List<String> breath;
	private List<String> head;
	private List<String> flower;
	private List<String> magicflower;
	private List<String> talk;
	private List<String> think;
	private List<String> watch;
	private List<String> piano;
	private List<String> dance;

	/**
	 * Leaves every list null until a setter is called.
	 */
	public Action() {
		super();
	}

	/**
	 * Arguments are taken in the same order as the fields, and all share one type, so swapping two
	 * of them still compiles.
	 */
	public Action(List<String> abreak, List<String> breath, List<String> head, List<String> flower, List<String> magicflower, List<String> talk, List<String> think, List<String> watch, List<String> piano, List<String> dance) {
		super();
		this.abreak = abreak;
		this.breath = breath;
		this.head = head;
		this.flower = flower;
		this.magicflower = magicflower;
		this.talk = talk;
		this.think = think;
		this.watch = watch;
		this.piano = piano;
		this.dance = dance;
	}

	/**
	 * Getters return and setters store the caller's list reference itself, so later changes made
	 * through that list show up here too.
	 */
	public List<String> getAbreak() {
		return abreak;
	}

	public void setAbreak(List<String> abreak) {
		this.abreak = abreak;
	}

	public List<String> getBreath() {
		return breath;
	}

	public void setBreath(List<String> breath) {
		this.breath = breath;
	}

	public List<String> getHead() {
		return head;
	}

	public void setHead(List<String> head) {
		this.head = head;
	}

	public List<String> getFlower() {
		return flower;
	}

	public void setFlower(List<String> flower) {
		this.flower = flower;
	}

	public List<String> getMagicflower() {
		return magicflower;
	}

	public void setMagicflower(List<String> magicflower) {
		this.magicflower = magicflower;
	}

	public List<String> getTalk() {
		return talk;
	}

	public void setTalk(List<String> talk) {
		this.talk = talk;
	}

	public List<String> getThink() {
		return think;
	}

	public void setThink(List<String> think) {
		this.think = think;
	}

	public List<String> getWatch() {
		return watch;
	}

	public void setWatch(List<String> watch) {
		this.watch = watch;
	}

	public List<String> getPiano() {
		return piano;
	}

	public void setPiano(List<String> piano) {
		this.piano = piano;
	}

	public List<String> getDance() {
		return dance;
	}

	public void setDance(List<String> dance) {
		this.dance = dance;
	}

	/**
	 * Null lists print as "null"; the others print through List.toString.
	 */
	@Override
	public String toString() {
		return "Action [abreak=" + abreak + ", breath=" + breath + ", head=" + head + ", flower=" + flower + ", magicflower=" + magicflower + ", talk=" + talk + ", think=" + think + ", watch=" + watch + ", piano=" + piano + ", dance=" + dance + "]";
	}


}
