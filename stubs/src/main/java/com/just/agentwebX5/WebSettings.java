/*
 * Stand-in for com.just.agentwebX5.WebSettings (AgentWebX5, not served).
 */
package com.just.agentwebX5;

/** Access to the settings of the X5 web view an AgentWebX5 shows. */
public interface WebSettings {
    com.tencent.smtt.sdk.WebSettings getWebSettings();
}
