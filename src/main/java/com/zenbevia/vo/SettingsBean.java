/*
 * Two read-only integer settings; with no setters or constructor, an instance built directly
 * reports 0 for both.
 */
package com.zenbevia.vo;

import java.io.Serializable;

/**
 * 督导设置：默认整改天数，确认时是否需要签名（superState2 == 1）
 */
public class SettingsBean implements Serializable {
    private int defaultReformDay;
    private int superState2;

    public int getDefaultReformDay() { return defaultReformDay; }
    public int getSuperState2() { return superState2; }
}
