/*
 * An empty serialisable type with no fields or methods.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class OrderSubmitEntity implements Serializable {

}
