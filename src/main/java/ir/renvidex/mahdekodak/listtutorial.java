/*
 * Holds two mutable strings, urlimage and urls. The constructor sets both together, and each is
 * read or replaced through its getter and setter.
 */
package ir.renvidex.mahdekodak;

class listtutorial {
    String urlimage,urls;

    public listtutorial(String urlimage, String urls) {
        this.urlimage = urlimage;
        this.urls = urls;
    }

    public String getUrlimage() {
        return urlimage;
    }

    public void setUrlimage(String urlimage) {
        this.urlimage = urlimage;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
