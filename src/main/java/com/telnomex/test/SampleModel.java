/*
 * Carries one corpus sample: seventeen text fields that ExcelOperate.readTest_sample fills from
 * columns 0 to 16 in declaration order, plus a per-company result map that the sheet does not
 * supply.
 */
package com.telnomex.test;

import com.telnomex.category.CategoryModel;

import java.util.Map;

public class SampleModel {
	/**
	 * Column 0; like every string field here, when read by ExcelOperate it holds the cell's
	 * displayed text, or an empty string when the cell is missing.
	 */
	private String id;
	private String taskId;
	private String url;
	private String status;
	/**
	 * Column 4, kept as displayed text and not parsed as a time, so its form depends on the cell's
	 * format in the sheet.
	 */
	private String crawlTime;
	private String content;
	private String author;
	private String title;
	private String flag;
	private String publishTime;
	private String source;
	private String parserDetailId;
	/**
	 * Column 12, stored as text, not as a boolean.
	 */
	private String isSuc;
	private String brief;
	private String filter;
	private String keyword;
	/**
	 * Column 16, the last column read; any columns after it are ignored.
	 */
	private String docFingerprint;
	/**
	 * Keyed by full company name with a sentiment per company, the same shape as the map toFinder
	 * returns under result; the sheet reader leaves it null.
	 */
	private Map<String, CategoryModel> resultMap;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCrawlTime() {
		return crawlTime;
	}

	public void setCrawlTime(String crawlTime) {
		this.crawlTime = crawlTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getParserDetailId() {
		return parserDetailId;
	}

	public void setParserDetailId(String parserDetailId) {
		this.parserDetailId = parserDetailId;
	}

	public String getIsSuc() {
		return isSuc;
	}

	public void setIsSuc(String isSuc) {
		this.isSuc = isSuc;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getDocFingerprint() {
		return docFingerprint;
	}

	public void setDocFingerprint(String docFingerprint) {
		this.docFingerprint = docFingerprint;
	}

	public Map<String, CategoryModel> getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map<String, CategoryModel> resultMap) {
		this.resultMap = resultMap;
	}
}
