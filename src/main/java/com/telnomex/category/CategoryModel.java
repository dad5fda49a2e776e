/*
 * Carries the sentiment label the company finder assigns to each company it reports.
 */
package com.telnomex.category;

public class CategoryModel {
	private String category;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
