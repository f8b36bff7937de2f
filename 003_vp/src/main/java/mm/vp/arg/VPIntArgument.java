package mm.vp.arg;

import java.util.ArrayList;
import java.util.List;

import mm.vp.mode.VPMode;

/**
 * VPIntArguments are arguments for an integer state. These arguments can also be declared
 * to be multi-valued, which allows to state as many numbers at the command-argument 
 * as can be parsed to integer.
 * 
 * 
 */
public class VPIntArgument extends VPArgument {	
	
	/**
	 * Parameter order is (multi, optional), unlike VPFloatArgument.
	 */
	public VPIntArgument(String name, String helpText, boolean multi, boolean optional, VPMode... modes) {
		super(name, helpText, multi, optional, modes);
	}

	/**
	 * super.accept runs first, rejecting null and commas in single-valued content.
	 */
	@Override
	public boolean accept(String value) {
		// already evaluated to false <=> stop evaluation
		if(!super.accept(value))
			return false;
		
		// when it is a multi-value argument, we need to test all sub-values
		if(isMultiValued()){
			// get the String values from the string
			String[] values = value.split(",");
			
			// check whether these are all type integer.
			for(String str: values){
				try{
					// Integer.parseInt allows a leading sign but no spaces or decimal point, and
					// rejects values outside -2147483648..2147483647, e.g. "2147483648".
					Integer.parseInt(str);
				}catch(NumberFormatException e){
					return false;
				}
			}
		}else{
			try{
				Integer.parseInt(value);
			}catch(NumberFormatException e){
				return false;
			}
		}
		
		return true;
	}		
	
	/**
	 * Returns the current integer value of this argument. When this argument
	 * is a multi-valued argument, this only returns the FIRST value in this argument's
	 * content.
	 */
	public int getIntegerValue(){
		String val = getValue();
		if(isMultiValued()){
			val = getValues()[0];
		}
		return Integer.parseInt(val);
	}
	
	/**
	 * Returns all integer values of this argument. When this argument is not multi-valued,
	 * this array only has one argument. 
	 * 
	 * @return An array of integer values
	 */
	public int[] getIntegerValues(){
		String[] vals = getValues();
		int[] result = new int[vals.length];
		
		for(int i=0; i<result.length; i++){
			try{
				// A failing entry is left as 0.
				result[i] = Integer.parseInt(vals[i]);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}		
	
		return result;
	}	
	
	/**
	 * Indicates this as integer type field
	 */
	public String getType(){
		return "Integer";
	}
	
	/**
	 * One message per unparsable token; a single-valued "1,2" parses per token, so it yields an
	 * empty list and the generic message.
	 */
	protected List<String> makeErrorString(String value){		
		List<String> error = new ArrayList<String>();
		
		// no null arguments allowed
		if(value==null){
			error.add("No null arguments allowed!");
			return error;
		}
		
		// split the value into tokens
		String[] vals = splitContent(value);
		
		// test each String token
		for(String token: vals) {
			try {
				Integer.parseInt(token);
			} catch (NumberFormatException e) {
				// describe the offending token
				error.add("Error on token '" + token + "'. Message: " + e.getMessage());
			}
		}
		
		return error;
	}
}
