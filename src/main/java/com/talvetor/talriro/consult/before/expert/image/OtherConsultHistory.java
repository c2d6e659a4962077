package com.talvetor.talriro.consult.before.expert.image;

import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

/**
 * One message of another patient's consult shown read-only in a consult detail; it carries the
 * same fields as a stored consult message.
 */
public class OtherConsultHistory extends BeforeConsultHistoryMessage {
}
