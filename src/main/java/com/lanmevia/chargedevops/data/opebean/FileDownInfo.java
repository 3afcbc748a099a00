/*
 * Pairs a log file with the checked state of its row; equality stays the object's own, so two
 * entries for one file are still told apart by a list.
 */
package com.lanmevia.chargedevops.data.opebean;

import java.io.File;

/**
 * A downloaded log file and whether its row is checked. Equality is the object's own, so a list
 * removes exactly the entry it is given.
 */
public class FileDownInfo {
    private File file;
    /**
     * False until set, so a new entry starts unchecked.
     */
    private boolean check;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
