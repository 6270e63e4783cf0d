/*
 * A PlainDocument that filters inserted text by input type and caps the document length; each
 * rejected character makes a beep. The integer types keep digits, plus a leading minus only when
 * inserting at offset 0, only for the signed type, and only if the current text does not already
 * start with '-'. The double types apply the same rule and also keep one decimal point, counted
 * across the existing text and the inserted characters. Any other type keeps the text unchanged
 * apart from the length cap.
 */
package com.iss.kam.util;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DocumentFormater extends PlainDocument {
	
	public final static int TYPE_INTEGER = 0 ;
	
	public final static int TYPE_INTEGER_POSITIVE_ONLY = 1 ;
	
	public final static int TYPE_DOUBLE = 2 ;
	
	public final static int TYPE_DOUBLE_POSITIVE_ONLY = 3 ;
	
	public final static int TYPE_ALPHANUMERIC_WITHOUT_SPECIAL_CHARS = 4 ;

	private boolean minus_typed = false ;
	
	private boolean decimal_point_typed  = false ;

	private static final Toolkit toolkit=Toolkit.getDefaultToolkit();

	/**
	 * A negative length passed to the constructor becomes Integer.MAX_VALUE, which means no
	 * practical limit.
	 */
	private final int doclen ;
	private final int input_type ;

	public DocumentFormater(int doclen,int input_type){
		super();
		this.input_type = input_type ;
		if(doclen < 0){
			doclen = Integer.MAX_VALUE;
		}
		this.doclen = doclen ;
		
		// The positive-only types count the minus as already typed, so '-' is always rejected;
		// insertString recomputes this flag on each call.
		minus_typed = (input_type == TYPE_INTEGER_POSITIVE_ONLY || input_type == TYPE_DOUBLE_POSITIVE_ONLY) ;
	}
	
	public void insertString(int offs,String text,AttributeSet attributes) throws BadLocationException {
		char[] source=text.toCharArray() ;
		char[] result= null;
		int sourcelen = source.length ;
		int j=0;
		// An insert at or past doclen, or into a document that is already full, is dropped without
		// a beep.
		if((offs < doclen) && (getLength() < doclen)){

			// Oversized input is cut to the remaining room. For example, with doclen 5, current
			// length 3 and "1234" inserted, sourcelen becomes 2 and only "12" is considered.
			if(sourcelen > doclen - getLength()){
				sourcelen = doclen - getLength() ;
				toolkit.beep();
				result = new char[sourcelen] ;
				System.arraycopy(source,0,result,0,sourcelen) ;
			}
			{
				// Each case reads only the first sourcelen characters of source, so the truncation
				// above still holds.
				switch(input_type){
					case TYPE_INTEGER_POSITIVE_ONLY :
					case TYPE_INTEGER :
						result = new char[sourcelen];
						String src_str1 = getText(0,offs) ; 
						minus_typed = (input_type == TYPE_INTEGER_POSITIVE_ONLY) || (getText(0,getLength()).indexOf('-') == 0) ;
						for(int i = 0;i < sourcelen; i ++){
							boolean minus_event = (('-' == source[i]) && (offs == 0));
							// A character is dropped when it is not a digit, unless it is a minus
							// at offset 0 while no minus is present yet.
							if(!Character.isDigit(source[i]) && (minus_typed || !minus_event)){
								toolkit.beep();									
							}else{
								result[j ++] = source[i];
							}
						}
						sourcelen = j;
					break;
					case TYPE_DOUBLE_POSITIVE_ONLY :
					case TYPE_DOUBLE :
						result = new char[sourcelen];
						String src_str = getText(0,offs) ; 
						minus_typed = (input_type == TYPE_DOUBLE_POSITIVE_ONLY) || (getText(0,getLength()).indexOf('-') == 0) ;
						if(getText(0,getLength()).indexOf('.') > -1){
							decimal_point_typed = true ;
						}else{
							decimal_point_typed = false ;
						}
						for(int i = 0;i < sourcelen; i ++){
							boolean minus_event = (('-' == source[i]) && (offs == 0));
							boolean decimal_point_event = ('.' == source[i]);
							// The decimal state is captured before this character, so the first
							// '.' passes and any later one beeps. Inserting "1.2.3" into an empty
							// document gives "1.23", and inserting "." into "1.2" is rejected.
							boolean decimal_point_seen = decimal_point_typed ;
							decimal_point_typed = decimal_point_typed || decimal_point_event ;
							if(!Character.isDigit(source[i]) && (minus_typed || !minus_event) && (decimal_point_seen || !decimal_point_event)){
								toolkit.beep();									
							}else{
								result[j ++] = source[i];
							}
						}
						sourcelen = j;
					break ;
					default :
						result = new char[sourcelen] ;
						System.arraycopy(source,0,result,0,sourcelen) ;
					break ;
					
				}
				
			}
			
		// Only the first sourcelen characters of result are inserted, that is, the count of
		// accepted characters.
		super.insertString(offs,new String(result,0,sourcelen),attributes);
		}
	}
	
}
