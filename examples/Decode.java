/*
 * Decodes the file named by the first argument with StringDecoder and prints the resulting string.
 */
import java.nio.file.Files;
import java.nio.file.Paths;
import ru.dorranor.ref.bibleal.free.StringDecoder;

public class Decode {
	public static void main(String[] args) throws Exception {
		System.out.println(new StringDecoder().decodeString(Files.readAllBytes(Paths.get(args[0]))));
	}
}
