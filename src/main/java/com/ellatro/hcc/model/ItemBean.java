/*
 * Topic detail holder with eleven fields. Only level, name, remark and title can be read back;
 * age, count, description, priority, rank, status and weight have setters alone, so values written
 * there stay inside the object. Numeric fields default to 0 and strings to null when the loader
 * sets nothing.
 */
package com.ellatro.hcc.model;

/** Agenda topic detail filled by the topic loader. */
public class ItemBean {

	private int age;
	private int count;
	private String description;
	private int level;
	private String name;
	private int priority;
	private int rank;
	private String remark;
	private int status;
	private String title;
	private int weight;

	public void setAge(int age) {
		this.age = age;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
