/*
 * Builds a snapshot from one of three message types, each constructor copying a different subset
 * of fields. Fields that a given source doesn't fill stay null, and changed stays false.
 */
package com.alipay.mobile.rome.syncservice.model;

import app.messages.LogRecord;
import app.messages.BizSyncData;
import app.messages.SettingEntry;
import app.messages.Span;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源快照
 *
 */
public final class SyncSnapshot {

    public Long timestamp;

    public List<LogRecord> entries;

    public Integer bizId;

    public Boolean valid;

    public Integer version;

    /**
     * 仅当completed明确为false时取changed，否则为false
     */
    public boolean changed;

    public String message;

    public SyncSnapshot() {}

    /**
     * A null bizData leaves every field at its default: references null, changed false.
     */
    public SyncSnapshot(BizSyncData bizData) {
        if (bizData == null) {
            return;
        }

        bizId = bizData.bizId;
        valid = bizData.isOpen;
        // The same list object as bizData.items, so later changes to either list are seen by both.
        entries = bizData.items;
        version = bizData.version;
        timestamp = bizData.syncKey;
        // Example: isReady null gives false, isReady true gives false, and isReady false with
        // isLocked true gives true.
        changed = bizData.isReady != null && !bizData.isReady ? bizData.isLocked : false;
    }

    public SyncSnapshot(SettingEntry entry) {
        if (entry == null) {
            return;
        }

        bizId = entry.index;
        // A fresh list holding only the entry's single target; valid, version, timestamp and
        // message stay null.
        entries = new ArrayList<>();
        entries.add(entry.target);
    }

    public SyncSnapshot(Span span) {
        if (span == null) {
            return;
        }

        // Span depth goes into bizId, its duration in nanoseconds into timestamp, and its name
        // into message.
        bizId = span.depth;
        valid = span.sampled;
        timestamp = span.durationNanos;
        entries = span.events;
        message = span.name;
    }

}
