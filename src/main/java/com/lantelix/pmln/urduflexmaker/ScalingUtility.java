/*
 * Declares only a nested enum with two constants, CROP and FIT.
 */
package com.lantelix.pmln.urduflexmaker;

public class ScalingUtility {
    public enum ScalingLogic {
        CROP, FIT
    }
}
