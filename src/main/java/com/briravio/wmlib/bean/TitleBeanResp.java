package com.briravio.wmlib.bean;

/**
 * The sub-columns of the party trends.
 */
public class TitleBeanResp extends VSTableBean {}
