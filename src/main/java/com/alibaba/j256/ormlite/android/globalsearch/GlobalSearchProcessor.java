/*
 * Static entry point for search-index operations that forwards each call to one process-wide
 * GlobalSearchAgent. Every method returns false without doing anything while no agent is set, so
 * callers can run before an agent is installed or without one.
 */
package com.alibaba.j256.ormlite.android.globalsearch;

import java.util.List;

/**
 *
 * 全局搜索代理类（记录的删除，更新，增加搜索内容等操作）
 *
 */
public class GlobalSearchProcessor {

    /**
     * Public and non-volatile, so it can be replaced directly as well as through setAgent.
     */
    public static GlobalSearchAgent agent;

    /**
     * The arguments are passed positionally to the agent's table, column and recordId parameters.
     */
    public static boolean deleteRecord(String type, String extra, int dateAdded) {
        // Read once into a local so that clearing the field between the null check and the call
        // cannot cause a NullPointerException; the same pattern repeats in the methods below.
        GlobalSearchAgent current = agent;
        if (current != null)
            return current.deleteRecord(type, extra, dateAdded);
        // false covers both a missing agent and an agent reporting failure.
        return false;
    }


    public static boolean updateRecord(String type, String extra, int dateAdded, String content, boolean forceUpdate) {
        GlobalSearchAgent current = agent;
        if (current != null)
            return current.updateRecord(type, extra, dateAdded, content, forceUpdate);
        return false;
    }

    public static boolean indexRecordBasic(String indexedContent, String uriIntentWithScheme, String uriPermInfo, List<String> terms, int metaFlag, String contentToIndex) {
        GlobalSearchAgent current = agent;
        if (current != null)
            return current.indexRecordBasic(indexedContent, uriIntentWithScheme, uriPermInfo, terms, metaFlag, contentToIndex);
        return false;
    }

    public static boolean indexRecordWithTags(String indexedContent, String uriIntentWithScheme, String uriPermInfo, List<String> terms, int metaFlag, String contentToIndex, List<String> itemTerms) {
        GlobalSearchAgent current = agent;
        if (current != null)
            return current.indexRecordWithTags(indexedContent, uriIntentWithScheme, uriPermInfo, terms, metaFlag, contentToIndex, itemTerms);
        return false;
    }

    public static boolean indexRecord(String indexedContent, String uriIntentWithScheme, String uriPermInfo, List<String> terms, int metaFlag, String contentToIndex, List<String> itemTerms, List<String> categoryTerms, List<String> extra) {
        GlobalSearchAgent current = agent;
        if (current != null)
            return current.indexRecord(indexedContent, uriIntentWithScheme, uriPermInfo, terms, metaFlag, contentToIndex, itemTerms, categoryTerms, extra);
        return false;
    }


    //----------------------------------------------------- 基础方法 --------------------------------------------------

    public static GlobalSearchAgent getAgent() {
        return agent;
    }

    /**
     * Passing null turns every forwarding method into a no-op that returns false.
     */
    public static void setAgent(GlobalSearchAgent agent) {
        GlobalSearchProcessor.agent = agent;
    }
}
