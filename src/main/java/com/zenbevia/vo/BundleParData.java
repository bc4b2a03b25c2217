package com.zenbevia.vo;

import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Carries the picker's selection between screens: group name -> chosen rows. */
public class BundleParData implements Serializable {

    private Map<String, List<ChrangeTwoChildren>> maps;

    public Map<String, List<ChrangeTwoChildren>> getMaps() {
        return maps;
    }

    public void setMaps(Map<String, List<ChrangeTwoChildren>> maps) {
        this.maps = maps;
    }
}
