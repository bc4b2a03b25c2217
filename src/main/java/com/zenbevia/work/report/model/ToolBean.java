package com.zenbevia.work.report.model;

import com.zenbevia.vo.RowsVo;

/** A tool row whose text marks highlighted parts with pairs of '#'. */
public class ToolBean extends RowsVo {
}
