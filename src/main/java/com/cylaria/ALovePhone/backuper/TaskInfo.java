/*
 * Progress record handed from a backup task to its dialog. The total and file are set when an
 * export starts, and the name and index are overwritten for each record, so one instance carries
 * the current position, e.g. index 5 of total 120.
 */
package com.cylaria.ALovePhone.backuper;

import java.io.File;

public class TaskInfo {
        
        private int flag = 0x00;
        private String name = null;
        private int index = 0x00;
        private int total = 0x00;
        private File file = null;
        
        public TaskInfo() {}
        
        public String getName() {
            return name;
        }
        
        public void setFile(File file) {
            this.file = file;
        }
        
        public void setName(String name) {
            this.name = name;
        }
        
        public void setIndex(int index) {
            this.index = index;
        }
                                                
        public int getIndex() {
            return index;
        }
        
        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }        
        
        public File getFile() {
            return file;
        }
}
