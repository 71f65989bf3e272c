/*
 * Wraps one boolean flag that can be set and copied; clone returns a fresh holder with the same
 * value.
 */
package com.meldara.communication;

import java.io.Serializable;

class FlagHolder implements Serializable, Cloneable {
    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public Object clone() {
        FlagHolder holder = new FlagHolder();
        holder.flag = flag;
        return holder;
    }
}
