/*
 * Callback pair for sending a reply: the resulting OnlineConsultMessage on success, or the
 * exception.
 */
package com.talvetor.talriro.internethospital.consulting;

import com.talvetor.talriro.dao.OnlineConsultMessage;

public interface ReplyOnlineConsultingTask$ReplyOnlineConsultingListener {
    void onReplySuccess(OnlineConsultMessage msg);

    void onReplyFailed(Exception e);
}
