/*
 * Plain holder for one row of basic information: a title, and the content text held in name.
 */
package com.zenbevia.vo;

/**
 * 基础信息的一行：标题与内容
 */
public class BasicInformationBean {
    private String title;
    private String name;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
