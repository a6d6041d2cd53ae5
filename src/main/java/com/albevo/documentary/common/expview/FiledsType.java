/*
 * String keys for the kinds of form field; MULITEXT marks a multi-line text field.
 */
package com.albevo.documentary.common.expview;

public interface FiledsType {
    String DATETIME="dateTime";
    String SELECT="select";
    String INPUT="input";
    String ATTACHMENT="attachment";
    String MODELA="modelA";
    String EXP_TYPEB="exp_typeB";
    String EXP_TYPEA="exp_typeA";
    String LABLE="lable";
    String MULITEXT="muliText";//多行文本

}
