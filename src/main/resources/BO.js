// Writes the BusinessObjects client installation of this machine, as BoConfiguration reads it, to the
// XML file named by the last argument: <BO><suite/><commonFiles/><bindir/><connectionServerDir/></BO>.
// Run by cscript.exe //E:jscript //Nologo BO.js <out.xml>. A value the registry lacks is left empty.
var shell = WScript.CreateObject("WScript.Shell");
var key = "HKLM\\SOFTWARE\\SAP BusinessObjects\\Suite XI 4.0\\";

function read(name) {
	try {
		return shell.RegRead(key + name);
	} catch (e) {
		return "";
	}
}

function escape(text) {
	return String(text).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;");
}

var commonFiles = read("InstallDir");
var bindir = commonFiles == "" ? "" : commonFiles + "win64_x64\\";
var values = {
	suite: read("Version"),
	commonFiles: commonFiles,
	bindir: bindir,
	connectionServerDir: commonFiles == "" ? "" : commonFiles + "dataAccess\\connectionServer\\"
};
var xml = "<BO>";
for (var name in values) {
	xml += "<" + name + ">" + escape(values[name]) + "</" + name + ">";
}
xml += "</BO>";
var file = WScript.CreateObject("Scripting.FileSystemObject").CreateTextFile(WScript.Arguments(WScript.Arguments.length - 1), true);
file.Write(xml);
file.Close();
