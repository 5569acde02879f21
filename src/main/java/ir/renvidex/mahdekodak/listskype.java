/*
 * Holds a mutable triple of two strings, type and fea, and a Drawable. The constructor sets all
 * three, and each has a plain getter and setter.
 */
package ir.renvidex.mahdekodak;

import android.graphics.drawable.Drawable;

class listskype {
    String type,fea;
    Drawable dra;

    public listskype(String type, String fea, Drawable dra) {
        this.type = type;
        this.fea = fea;
        this.dra = dra;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFea() {
        return fea;
    }

    public void setFea(String fea) {
        this.fea = fea;
    }

    public Drawable getDra() {
        return dra;
    }

    public void setDra(Drawable dra) {
        this.dra = dra;
    }
}
