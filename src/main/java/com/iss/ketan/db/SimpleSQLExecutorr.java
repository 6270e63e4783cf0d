/*
 * Wraps a fixed SQL string and mode code so plain SQL can pass through the technicians, answering
 * each mode query by comparing the stored code with the SQLBuilderIfc constants and returning null
 * for every result mapping.
 */
package com.iss.ketan.db;

import com.iss.ketan.util.SQLConstants;

import java.util.HashMap;

public class SimpleSQLExecutorr implements SQLBuilderIfc,SQLConstants{
   /**
    * Expected to be 0 to 3: mode 2 makes only isUpdateMode true, while a value such as 7 makes
    * every mode query false, so processTask sends it down the write path.
    */
   int mode;
   String sql;
	private static final long serialVersionUID = 1L;
   public SimpleSQLExecutorr(int mode,String sql) {
      this.mode=mode;
      this.sql=sql;
      }
   public SQLBuilderIfc[] acceptResult(Object resultSet) throws Exception {
      return null;
   }
   public HashMap getFieldMethodLink() {
      return null;
   }
   public HashMap getFieldMethodParametersTypes() {
      return null;
   }
   public String getSQL() {
      return sql;
   }
   public boolean isDeleteMode() {
      if(mode==DELETE_MODE)
         return true;
      return false;
   }
   public boolean isInsertMode() {
      if(mode==INSERT_MODE)
         return true;
      return false;
   }
   public boolean isSelectMode() {
      if(mode==SELECT_MODE)
         return true;
      return false;
   }
   public boolean isUpdateMode() {
      if(mode==UPDATE_MODE)
         return true;
      return false;
   }

}
