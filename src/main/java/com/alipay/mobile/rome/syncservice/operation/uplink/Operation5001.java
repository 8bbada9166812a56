/*
 * Sends groups of sync items up as one 5001 packet, with the handle token as its sequence.
 */
package com.alipay.mobile.rome.syncservice.operation.uplink;

import com.alipay.mobile.rome.syncservice.sync.data.SyncItemGroup;

import java.util.ArrayList;
import java.util.List;

import app.messages.SequencedItem;
import app.messages.SequencedItems;

/**
 * 5001: groups of items sent up under a handle token (sequence), one entry per group.
 */
public final class Operation5001 extends UplinkOperation {

    public void enqueue(int handleToken, List<SyncItemGroup> groups) {
        SequencedItems message = new SequencedItems();
        message.sequence = (long) handleToken;
        message.items = new ArrayList<>();
        // One item is added per group and count matches the list size, so three groups give three
        // items and count 3. A null list throws NullPointerException before anything is sent.
        for (int i = 0; i < groups.size(); i++) {
            message.items.add(new SequencedItem());
        }
        message.count = groups.size();
        sendPacket(message, 5001);
    }
}
