/*
 * Empty serializable type with no fields; it carries no data.
 */
package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;

public class VideoConsultTimeEntity implements Serializable {

}
