/*
 * Builds a four-property dictionary, saves it to the file named by the first argument, then prints
 * what decoding that file gives back, one property per line.
 */
import com.fendatix.arf.entities.Dictionary;
import com.fendatix.arf.entities.Property;
import com.fendatix.arf.io.Decoder;
import com.fendatix.arf.io.Encoder;

import java.io.File;

public class Example {

	public static void main(String[] args) {
		Dictionary dictionary = new Dictionary();
		dictionary.add(new Property<String>("greeting", "hello"));
		dictionary.add(new Property<Integer>("count", 3));
		dictionary.add(new Property<Double>("ratio", 0.5));
		dictionary.add(new Property<Boolean>("flag", true));
		File file = new File(args[0]);
		// Failure to save is reported as false, so it becomes an exception here.
		if(!new Encoder(dictionary).save(file)) throw new IllegalStateException("Could not save " + file);
		System.out.println(new Decoder(file).decode().layout(true, true));
	}
}
