package com.talvetor.echat.ss.common.protocol;

import com.talvetor.echat.ss.common.protocol.biz.IBizDO;

/**
 * One packet on the wire: a header and its body.
 */
public class Packet<T extends IBizDO> extends Message<T> {
}
