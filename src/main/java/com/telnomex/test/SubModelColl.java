/*
 * Holds sub-models in a map keyed by string; the getter hands out the map itself, without copying.
 */
package com.telnomex.test;

import java.util.Map;

public class SubModelColl {
	private Map<String, SubModel> linkSubModel;

	public Map<String, SubModel> getLinkSubModel() {
		return linkSubModel;
	}

	public void setLinkSubModel(Map<String, SubModel> linkSubModel) {
		this.linkSubModel = linkSubModel;
	}
}
