package com.zenbevia.vo;

/** A problem type; section D gives it its fields. */
public class JobListVo {
}
