package elsalor.android.spritrechner.filechooser;

/**
 * One entry of the file chooser: its name, the text shown below it and its absolute path.
 */
public class Option implements Comparable<Option> {

	private String name;
	private String data;
	private String path;

	public Option(String name, String data, String path)
	{
		this.name = name;
		this.data = data;
		this.path = path;
	}

	public String getName() { return name; }
	public String getData() { return data; }
	public String getPath() { return path; }

	@Override
	public int compareTo(Option o)
	{
		return name.compareToIgnoreCase(o.getName());
	}
}
