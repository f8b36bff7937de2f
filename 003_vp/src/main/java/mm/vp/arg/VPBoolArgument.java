package mm.vp.arg;

import java.util.ArrayList;
import java.util.List;

import mm.vp.mode.VPMode;

/**
 * A boolean argument parses boolean values from a String. When this is a multi-valued value
 * then all values stored in this argument are boolean. When something fails, {@link #getErrorString()}
 * returns a message with all valid boolean values.
 * 
 * 
 */
public class VPBoolArgument extends VPArgument {
	/**
	 * Matching against these lists ignores case, so "YES" and "No" are accepted.
	 */
	private static final String[] positiveValues = { "true", "yes"};
	private static final String[] negativeValues = { "false", "no" };
	
	public VPBoolArgument(String name, String helpText, boolean multi,boolean optional, VPMode... modes) {
		super(name, helpText, multi, optional,modes);
	}

	/**
	 * Unlike the base class, this does not reject commas in a single-valued argument; every
	 * comma-separated token must be a boolean, and an empty string is rejected.
	 */
	@Override
	public boolean accept(String value) {	
		// get the single values from the string
		String[] values = splitContent(value);
		
		// check whether these are all boolean values.
		for(String s: values){
			if(!isBoolean(s))
				return false;
		}
		// no problems identified, accept
		return true;
	}	
		

	/**
	 * Returns the current value of this argument. If this is a multi-valued VPBoolArgument then
	 * this method returns the first found boolean value, when such a value exists, otherwise {@code false}
	 * 
	 * @return A single or the first boolean value of this argument
	 */
	public boolean getBooleanValue(){
		// A single-valued argument parses its whole content, which uses only the first token if
		// commas are present.
		if(isMultiValued()){
			if(getBooleanValues().length>0)
				return getBooleanValues()[0];
			return false;
		}
		return parseBoolean(getValue());
	}
	
	/**
	 * Returns the values of this argument as boolean values. This is typically only useful
	 * for multi-valued arguments but may also be called for single-valued arguments, 
	 * resulting in a single-valued array with the result of {@link #getBooleanValue()}
	 * 
	 * @return An array of boolean values
	 */
	public boolean[] getBooleanValues(){
		String[] vals = getValues();
		boolean[] result = new boolean[vals.length];
		
		for(int i=0; i<result.length; i++){
			result[i] = parseBoolean(vals[i]);
		}		
	
		return result;
	}	
	
	/**
	 * Indicates this as Boolean type field
	 */
	public String getType(){
		return "Boolean";
	}
	
	private boolean isBoolean(String value){
		// only the first of several comma-separated values is checked
		if(value.contains(",")){
			value = value.split(",")[0];
		}

		for(String str: positiveValues){
			if(value.toLowerCase().equals(str.toLowerCase()))
				return true;
		}
		
		for(String str: negativeValues){
			if(value.toLowerCase().equals(str.toLowerCase()))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Only the first invalid token is described; returning null when all tokens are valid makes
	 * the caller show the short generic message.
	 */
	protected List<String> makeErrorString(String value){
		// get the boolean values from the string
		String[] strings = splitContent(value);
		
		// check whether these are all boolean values.
		for(String s: strings){
			if(!isBoolean(s)){
				// describe the offending token and list the valid values
				List<String> result = new ArrayList<String>();
				
				result.add("Value '" + s + "' is not a boolean value.");
				
				String val = "Valid 'true' values are: ";
				for(int i=0;i<positiveValues.length;i++){
					val += positiveValues[i] + (i+1 == positiveValues.length ? "" : ",");					
				}
				result.add(val);
				
				val = "Valid 'false' values are: ";
				for(int i=0;i<negativeValues.length;i++){
					val += negativeValues[i] + (i+1 == negativeValues.length ? "" : ",");
				}
				result.add(val);
				return result;
			}
		}
		
		// default implementation: return nothing
		return null;
	}
	
	/**
	 * Unrecognised input returns false, the same as an explicit negative value.
	 */
	private boolean parseBoolean(String str){
		// only the first of several comma-separated values is parsed
		if(str.contains(",")){
			str = str.split(",")[0];
		}

		if(!isBoolean(str))
			return false;
		
		for(String value: positiveValues){
			if(str.toLowerCase().equals(value.toLowerCase()))
				return true;
		}
		
		for(String value: negativeValues){
			if(str.toLowerCase().equals(value.toLowerCase()))
				return false;
		}
		
		return false;
	}	
}
