/*
 * Holds four strings (img, title, url, type) and a nested list of objects of the same class. All
 * are set once in the constructor and only read afterwards.
 */
package ir.renvidex.mahdekodak;

import java.util.List;

class listhome {
    String img,title,url,type;
    List<listhome> temp;

    public listhome(String img, String title, String url, String type, List<listhome> temp) {
        this.img = img;
        this.title = title;
        this.url = url;
        this.type = type;
        this.temp = temp;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public List<listhome> getTemp() {
        return temp;
    }
}
