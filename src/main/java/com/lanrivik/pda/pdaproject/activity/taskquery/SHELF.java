/*
 * Holds three int constants, RKGZ, BHGZ and YKGZ, next to a source-retained annotation type that
 * declares no members.
 */
package com.lanrivik.pda.pdaproject.activity.taskquery;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SHELF {

    @Retention(RetentionPolicy.SOURCE)
    @interface SHELF_TYPE {
    }

    public static final int RKGZ = 3031;
    public static final int BHGZ = 3032;
    public static final int YKGZ = 3033;
}
