package com.telnomex.trie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Dictionary trie, a thin bridge to the Aho-Corasick matcher of org.ahocorasick. parseText reports
 * every occurrence of every keyword, overlapping and nested ones included; an empty keyword adds
 * nothing. The matcher cannot take keywords after its first parse, so it is built anew from all
 * keywords when any were added since the last parse.
 */
public class Trie {
	private final List<String> keywords = new ArrayList<String>();
	private org.ahocorasick.trie.Trie trie;

	public void addKeyword(String keyword) {
		keywords.add(keyword);
		trie = null;
	}

	public Collection<Emit> parseText(String text) {
		if (trie == null) {
			trie = new org.ahocorasick.trie.Trie();
			for (String keyword : keywords) {
				trie.addKeyword(keyword);
			}
		}
		List<Emit> emits = new ArrayList<Emit>();
		for (org.ahocorasick.trie.Emit emit : trie.parseText(text)) {
			emits.add(new Emit(emit.getKeyword()));
		}
		return emits;
	}
}
