package com.telnomex.trie;

/**
 * One keyword found by Trie.parseText.
 */
public class Emit {
	private final String keyword;

	public Emit(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
