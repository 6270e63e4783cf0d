/*
 * Generic builder whose SQL is set directly with setSQL, and whose column values, passed one at a
 * time to setAnyColumn, collect in a single list returned by getResultArrayList.
 */
package com.iss.ketan.db;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonDB extends SQLBuilder {
   /**
    * Null until setSQL is called, so getSQL returns null before that.
    */
   private String sql=null;
   private static final long serialVersionUID = -8755882071066977528L;
   /**
    * Never replaced, so each setAnyColumn call appends to the same list and earlier values stay in
    * it.
    */
   private final ArrayList ans = new ArrayList();
   public CommonDB() {
      super();
   }

   public HashMap getTypeHashMapInstance(){
		return new HashMap();
	}
 public String getTableName() {
        return "NO_TABLE";
    }
    public SQLBuilderIfc processResults() {
        return new CommonDB();
    }
    public HashMap getFieldMethodLink() {
       return new HashMap(); 
    }
    public String getSQL(){
        return sql;
    }
    public void setSQL(String sql){
        this.sql=sql;
    }
    public void setAnyColumn(Object val){
        getResultArrayList().add(val);
    }
    public ArrayList getResultArrayList(){
        return ans;
    }
}
