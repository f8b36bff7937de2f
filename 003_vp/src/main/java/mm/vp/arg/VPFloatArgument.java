package mm.vp.arg;

import java.util.ArrayList;
import java.util.List;

import mm.vp.mode.VPMode;

/**
 * A float argument parses float values from a String. When this is a multi-valued value
 * then all values stored in this argument are float. When something fails, {@link #getErrorString()}
 * returns a message with error details in the content string.
 * 
 * 
 */
public class VPFloatArgument extends VPArgument {
	
	/**
	 * Parameter order is (optional, multi), the reverse of the other argument types; super
	 * receives them in its own order.
	 */
	public VPFloatArgument(String name, String helpText, boolean optional, boolean multi, VPMode... modes) {
		super(name, helpText, multi, optional, modes);
	}

	/**
	 * super.accept runs first and rejects null and commas in single-valued content.
	 */
	@Override
	public boolean accept(String value) {
		// already rejected by the default checks
		if(!super.accept(value))
			return false;
		
		// we evaluate this
		if(isMultiValued()){			
			// get the String values from the string
			String[] values = value.split(",");
			
			// check whether these are all type float.
			for(String str: values){
				try{
					// Float.parseFloat also accepts forms such as "NaN", "Infinity", "1e3" and
					// "2f", and ignores surrounding whitespace.
					Float.parseFloat(str);
				}catch(NumberFormatException e){
					return false;
				}
			}
		}else{
			try{
				Float.parseFloat(value);
			}catch(NumberFormatException e){
				return false;
			}
		}
		
		return true;
	}	
	
	/**
	 * Returns the current float value of this argument. Because this function only allows
	 * to return one value, this is the first value of {@link #getFloatValues()}
	 * 
	 * @return One float value of this argument
	 */
	public float getFloatValue(){
		String val = getValue();
		if(isMultiValued()){
			val = getValues()[0];
		}
		return Float.parseFloat(val);
	}
	
	/**
	 * Returns the values of this argument as float values. This is typically only useful
	 * for multi-valued arguments but may also be called for single-valued arguments, 
	 * resulting in a single-valued array with the result of {@link #getFloatValue()}
	 * 
	 * @return An array of float values
	 */
	public float[] getFloatValues(){
		String[] vals = getValues();
		float[] result = new float[vals.length];
		
		for(int i=0; i<result.length; i++){
			try{
				result[i] = Float.parseFloat(vals[i]);
			}catch(NumberFormatException e){
				// The slot keeps 0.0 when parsing fails.
				e.printStackTrace();
			}
		}		
	
		return result;
	}
	
	/**
	 * The float value cut to an integer, e.g. "1.5" gives 1.
	 */
	public int getIntegerValue(){
		String val = getValue();
		if(isMultiValued()){
			val = getValues()[0];
		}
		return (int) Float.parseFloat(val);
	}
	
	/**
	 * Indicates this as float type field
	 */
	public String getType(){
		return "Float";
	}
	
	/**
	 * Lists every unparsable token; a single-valued "1,2" has none, so the generic message is
	 * shown.
	 */
	protected  List<String> makeErrorString(String value){
		List<String> error = new ArrayList<String>();
		
		// no null arguments allowed
		if(value == null){
			error.add("No null arguments allowed!");
			return error;
		}
		
		// split the value into tokens
		String[] vals = splitContent(value);
		
		// test each String token
		for(String token: vals) {
			try {
				Float.parseFloat(token);
			} catch (NumberFormatException e) {
				// describe the offending token
				error.add("Error on token '" + token + "'. Message: " + e.getMessage());
			}
		}
		
		return error;
	}
}
