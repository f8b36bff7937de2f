package mm.vp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.jar.*;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import mm.vp.arg.*;
import mm.vp.cmd.VPCommand;
import mm.vp.io.*;
import mm.vp.mode.VPMode;
import mm.vp.obj.VP;
import mm.vp.obj.VPHeader;
import mm.vp.obj.entry.*;
import mm.vp.util.*;

/** The VP tool as its users and callers run it, then the rules it rests on. */
class JVPTest {
	@TempDir
	File dir;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeAll
	static void startAsCaller() {
		// A caller switches GUI mode on and starts the program; main registers the commands and returns
		JVP.setGuiMode(true);
		JVP.main(new String[0]);
	}

	@BeforeEach
	void start() throws IOException {
		Globals.pluginDir = new File(dir, "plugins");
		Globals.currentDir = dir;
		VPCommand.setOut(new PrintStream(out, true));
		write("in/a.tbl", "hello table\n").setLastModified(1614834367000L);
		write("in/sub/b.bin", "\0\1\2\377binary");
	}

	@AfterEach
	void end() {
		VPCommand.setOut(System.out);
		VPCommand.setIn(System.in);
	}

	File write(String name, String text) throws IOException {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("ISO-8859-1"));
		return f;
	}

	String run(String... lines) {
		out.reset();
		for (String line : lines)
			JVP.process(line);
		return out.toString();
	}

	void assertSameFile(String expected, String actual) throws IOException {
		assertArrayEquals(Files.readAllBytes(new File(dir, expected).toPath()), Files.readAllBytes(new File(dir, actual).toPath()));
	}

	@Test
	void v1PromptHelpAndUnknown() {
		assertTrue(run("help").contains("mkvp : Make VP"));
		assertTrue(run("help cd").contains("Usage: cd target"));
		assertFalse(JVP.process("nosuch"));
	}

	@Test
	void v2BuiltInCommands() {
		run("mkdir \"new dir\" true");
		assertEquals(new File(dir, "new dir"), Globals.currentDir);
		assertTrue(run("cd ..", "dir").contains("<DIR>  new dir"));
		run("del \"new dir\"");
		assertFalse(new File(dir, "new dir").exists());
		// dir in a folder that is gone says so
		Globals.currentDir = new File(dir, "gone");
		assertTrue(run("dir").contains("Cannot read"));
		assertTrue(run("version").contains("jVP (Version 0.5)"));
	}

	@Test
	void v3ArchivesMkvpDumpExportAndVPMode() throws Exception {
		run("mkvp t.vp data in/a.tbl,in/sub");
		write("e1.txt", "e1").setLastModified(new SimpleDateFormat("HH:mm:ss dd.MM.yyyy").parse("23:59:58 31.12.2019").getTime());
		// a file imported into a nested folder stays in it, and dump shows its time on a 24-hour clock
		String dump = run("import t.vp data/sub e1.txt", "dump t.vp /data/sub/e1.txt");
		assertTrue(dump.contains("Last Edited: 23:59:58 31.12.2019"), dump);
		run("import t.vp data in/sub/b.bin", "export t.vp out");
		assertSameFile("in/a.tbl", "out/data/a.tbl");
		assertSameFile("in/sub/b.bin", "out/data/sub/b.bin");
		assertSameFile("in/sub/b.bin", "out/data/b.bin");
		assertSameFile("e1.txt", "out/data/sub/e1.txt");
		// a folder path exports everything below it
		run("export t.vp out3 /data/a.tbl,data");
		assertSameFile("in/a.tbl", "out3/data/a.tbl");
		assertSameFile("in/sub/b.bin", "out3/data/sub/b.bin");
		// cd into the VP asks on the shared input; a change there is written back when cd goes on to another VP
		run("mkvp u.vp");
		VPCommand.setIn(new ByteArrayInputStream("y\ny\n".getBytes()));
		assertTrue(run("cd t.vp", "dir").contains("<DIR>  data"));
		run("import - more ../in/a.tbl", "cd ../u.vp", "cd ..", "export t.vp out2");
		assertEquals(VPMode.NORMAL, VPMode.getCurrentMode());
		assertSameFile("in/sub/b.bin", "out2/data/sub/b.bin");
		assertSameFile("in/a.tbl", "out2/more/a.tbl");
		// a name too long for the index is not counted in the header; one of the full 32 bytes reads back
		String full = "f".repeat(28) + ".tbl", tooLong = "g".repeat(40) + ".tbl";
		write(full, "full");
		write(tooLong, "long");
		run("mkvp l.vp data " + full + "," + tooLong, "export l.vp outl");
		File l = new File(dir, "l.vp");
		VPHeader h = VPReader.readHeader(l);
		assertEquals((l.length() - h.getOffset()) / VPReader.entrySize, h.getEntries());
		assertSameFile(full, "outl/data/" + full);
	}

	@Test
	@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void v4PipedInputFolderStartScriptAndEndOfInput() throws IOException {
		run("mkvp t.vp");
		PrintStream sysOut = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		try {
			JVP.setGuiMode(false);
			VPCommand.setIn(new ByteArrayInputStream("cd t.vp\ny\ncd ..\nmkdir piped\n".getBytes()));
			JVP.main(new String[] { dir.getPath() }); // returns at end of input
		} finally {
			System.setOut(sysOut);
			JVP.setGuiMode(true);
		}
		assertTrue(console.toString().contains("Mode changed from VP to NORMAL"), console.toString());
		assertTrue(new File(dir, "piped").isDirectory());
		// a script given by a bare name runs in the folder it lies in
		File script = new File("vptest-run.jvp");
		try {
			Files.write(script.toPath(), "mkdir fromscript\n// comment\n*echo quiet\n".getBytes());
			assertEquals(2, VPUtil.execute(new File(script.getName())));
			assertTrue(new File(script.getAbsoluteFile().getParentFile(), "fromscript").delete());
		} finally {
			script.delete();
		}
	}

	@Test
	void v5PluginJarAddsCommandAlsoAfterReload() throws Exception {
		File src = write("p/x/Hello.java", "package x; public class Hello extends mm.vp.cmd.VPCommand {"
				+ " public Hello() { super(\"Hello\", \"hello\", \"s\", \"w\", null); }"
				+ " protected void processArgs(java.util.List<mm.vp.arg.VPArgument> a) { println(\"hi from plugin\"); } }");
		String cp = new File(VPCommand.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", cp, src.getPath()));
		Globals.pluginDir.mkdirs();
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(Globals.pluginDir, "hello.jar")))) {
			jar.putNextEntry(new JarEntry("x/Hello.class"));
			jar.write(Files.readAllBytes(new File(dir, "p/x/Hello.class").toPath()));
		}
		assertTrue(run("reload plugins", "hello", "version").contains("Reloaded 1 plugins.\nhi from plugin\njVP"));
	}

	@Test
	void v6CallerApi() {
		// startAsCaller() ran JVP.setGuiMode(true) and JVP.main; lines then come through process
		assertTrue(JVP.process("echo from caller"));
		assertEquals("from caller\n", out.toString());
		// a command made without an argument array runs, and help shows it
		new VPCommand("Bare", "bare", "s", "w", null, (VPArgument[]) null) {
			protected void processArgs(List<VPArgument> a) { println("bare ran"); }
		};
		assertTrue(run("bare", "help bare").contains("bare ran\nbare - w\nUsage: bare\n"));
	}

	@Test
	void tokenizingKeepsQuotedSpaces() {
		assertEquals("a  b c d e\n", run("echo \"a  b\" \"c d\" e"));
		assertEquals("p\"q r\n", run("echo p\"q r"));
	}

	@Test
	void argumentChecks() {
		VPFileArgument mustExist = new VPFileArgument("f", "", false, false, null, VPFileArgument.EXISTS);
		assertFalse(mustExist.setContent("missing.vp", false));
		assertTrue(mustExist.getErrorString().contains("file must exist (failed)"));
		assertTrue(mustExist.setContent("in", false));
		assertEquals(new File(dir, "in"), mustExist.getFileValue());
		VPFileArgument newVp = new VPFileArgument("v", "", false, false, null, VPFileArgument.IS_VPFILE);
		assertTrue(newVp.setContent("new.vp", false));
		assertFalse(newVp.setContent("in/a.tbl", false));
		assertFalse(new VPIntArgument("i", "", false, false).setContent("1.5", false));
		VPFloatArgument fl = new VPFloatArgument("f", "", false, false);
		assertTrue(fl.setContent("1.5", false));
		assertEquals(1, fl.getIntegerValue());
		assertNull(new VPFileArgument("u", "", false, true, null, 0).getFileValue());
		assertFalse(new VPArgument("s", "", false, false).setContent("a,b", false));
		VPBoolArgument b = new VPBoolArgument("b", "", false, false);
		assertTrue(b.setContent("YES", false) && b.getBooleanValue());
		assertFalse(b.setContent("maybe", false));
		// a missing file is reported, the command fails and the next one still runs
		assertTrue(run("dump missing.vp").contains("file must exist (failed)"));
		assertFalse(JVP.process("dump missing.vp"));
		assertFalse(JVP.process("import t.vp data")); // too few arguments
		// excess arguments are joined into the last one
		assertEquals("a b c\n", run("echo a b c"));
	}

	@Test
	void vpWriteReadRoundTrip() throws IOException {
		VP vp = new VP(new VPHeader(2, 16, 0), new ArrayList<>(), null, null);
		VPDir data = new VPDir(null, "data", null, vp);
		vp.addToTopLevelItem(data);
		new AbstractVPFile(data, "a.tbl", null, new File(dir, "in/a.tbl"));
		new AbstractVPFile(data, "b.bin", null, new File(dir, "in/sub/b.bin"));
		new VPDir(data, "..", null, vp);
		File f = new File(dir, "r.vp");
		VPWriter.writeVP(vp, f);
		VP read = VPReader.readVP(f);
		assertTrue(read.isValid());
		assertEquals(4, read.getHeader().getEntries());
		VPFile a = (VPFile) VPUtil.getEntry(read.getEntries(), "/data/a.tbl");
		assertEquals(1614834367, a.getTimestamp());
		assertArrayEquals("hello table\n".getBytes(), a.getData());
		VPFile b = (VPFile) VPUtil.getEntry(read.getEntries(), "/data/b.bin");
		assertArrayEquals(Files.readAllBytes(new File(dir, "in/sub/b.bin").toPath()), b.getData());
		// writing a VP back onto the file it is read from keeps its data
		VPWriter.writeVP(read, f);
		assertArrayEquals("hello table\n".getBytes(), ((VPFile) VPUtil.getEntry(VPReader.readVP(f).getEntries(), "/data/a.tbl")).getData());
		read.closeReader();
		// a new file given by a bare name lands in the working folder
		File bare = new File("vptest-bare.vp");
		try {
			VPWriter.writeVP(vp, bare);
			assertTrue(VPUtil.checkVPFile(bare, true));
		} finally {
			bare.delete();
		}
	}
}
