/*
 * A PlainDocument that accepts only digits and '-', up to doclen characters; every other character
 * beeps and is dropped. The minus sign is accepted at any position and any number of times.
 */
package com.iss.kam.util;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class WholeNumberDocument extends PlainDocument {

	public WholeNumberDocument(int doclen){
		super();
		// A negative limit becomes Integer.MAX_VALUE, which means no practical limit.
		if(doclen < 0){
			doclen = Integer.MAX_VALUE;
		}
		this.doclen = doclen ;
	}
	private static final Toolkit toolkit=Toolkit.getDefaultToolkit();

	private final int doclen ;

	public void insertString(int offs,String text,AttributeSet attributes) throws BadLocationException {
		char[] source=text.toCharArray() ;
		char[] result=null;
		int sourcelen = source.length ;
		int j=0;
		// An insert at or past doclen, or into a full document, is ignored.
		if((offs < doclen) && (getLength() < doclen)){

			// Input is cut to the remaining room and source is replaced, so the filter below sees
			// only the kept prefix. For example, with doclen 4, current length 2 and "12a3"
			// inserted, only "12" remains, with one beep.
			if(sourcelen > doclen - getLength()){
				sourcelen = doclen - getLength() ;
				toolkit.beep();
				result = new char[sourcelen] ;
				System.arraycopy(source,0,result,0,sourcelen) ;
				source = result ;
			}
			result = new char[sourcelen];
				for(int i = 0;i < sourcelen; i ++){				
					// Characters that fail this test beep, and the rest are packed at the front of
					// result with j counting them.
					if(!Character.isDigit(source[i]) && '-' != source[i]){
						toolkit.beep();									
					}else{
						result[j ++] = source[i];
					}
				}
				sourcelen = j;
			super.insertString(offs,new String(result,0,sourcelen),attributes);
		}
	}
	
}
