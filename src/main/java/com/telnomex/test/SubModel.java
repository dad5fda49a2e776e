package com.telnomex.test;

/**
 * A sub-model linked to a SubModelColl; Export.saveTest writes only the keys it is filed under.
 */
public class SubModel {
}
