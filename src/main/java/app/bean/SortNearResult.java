/*
 * Models a response made of a message string and a Data object, which holds a list of Classifys
 * plus two paging counts, RecordsetCount and AllPage.
 */
package app.bean;

import app.bean.news.Classifys;

import java.util.List;

public class SortNearResult {

    private String Message;
    private Data Data;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public SortNearResult.Data getData() {
        return Data;
    }

    public void setData(SortNearResult.Data data) {
        Data = data;
    }

    /**
     * Data is a non-static inner class, so creating one needs an enclosing SortNearResult. Because
     * the outer field and this inner list share the name Data, the outer accessors write the type
     * as SortNearResult.Data.
     */
    public class Data{
        public List<Classifys> Data;
        private int RecordsetCount;
        private int AllPage;

        public int getRecordsetCount() {
            return RecordsetCount;
        }

        public void setRecordsetCount(int recordsetCount) {
            RecordsetCount = recordsetCount;
        }

        public int getAllPage() {
            return AllPage;
        }

        public void setAllPage(int allPage) {
            AllPage = allPage;
        }

        public List<Classifys> getData() {
            return Data;
        }

        public void setData(List<Classifys> data) {
            Data = data;
        }
    }

}
