/*
 * Contract for the object that GlobalSearchProcessor forwards search-index work to: updating,
 * deleting and indexing records, each returning a boolean result.
 */
package com.alibaba.j256.ormlite.android.globalsearch;

import java.util.List;

/**
 * 全局搜索的代理类（记录的删除，更新，增加搜索内容等操作）
 *
 */
public interface GlobalSearchAgent {

    public boolean updateRecord(String type, String extra, int dateAdded, String content, boolean forceUpdate);


    public boolean deleteRecord(String table, String column, int recordId);

    /**
     * The three index methods widen step by step. This one takes the shared six parameters, the
     * next adds itemTerms, and indexRecord adds categoryTerms and extra.
     */
    public boolean indexRecordBasic(String indexedContent, String uriIntentWithScheme, String uriPermInfo, List<String> terms,
                                    int metaFlag, String contentToIndex);

    public boolean indexRecordWithTags(String indexedContent, String uriIntentWithScheme, String uriPermInfo, List<String> terms, int metaFlag, String contentToIndex,
                                       List<String> itemTerms);

    public boolean indexRecord(String indexedContent, String uriIntentWithScheme, String uriPermInfo, List<String> terms, int metaFlag, String contentToIndex,
                               List<String> itemTerms, List<String> categoryTerms, List<String> extra);
}
