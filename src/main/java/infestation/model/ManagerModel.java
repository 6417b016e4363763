/*
 * Builds a registry of model definitions at startup by reading text files that describe model
 * parts, boxes, rotations and textures. initialize creates the local data folder and a fresh map,
 * then parseAllGenericModelFiles lists the .txt files packaged with the classes and those in the
 * game folder, and feeds each stream line by line through preParseModelLine into parseModelLine.
 * That parser sorts each statement by its leading keyword or its use of "=" and ".", then creates
 * or updates the ModelEntry keyed by the file name without ".txt". Packaged files are parsed
 * before local ones, so a local file with the same name adds to or overrides the packaged entry.
 * All lookups share the static map and the mode field, so initialize must run before any getter.
 */
package infestation.model;

import infestation.mod_Infestation;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.client.Minecraft;

import unnamed.ModLoader;

public class ManagerModel {
    /**
     * Holds every parsed ModelEntry keyed by model name; it stays null until initialize runs, so
     * every accessor before that fails with a NullPointerException. It is wrapped as a
     * synchronized map, so single put and get calls are atomic.
     */
    private static Map modelEntryMap;
    /**
     * Gate for the map accessors: putModelEntryByKey stores and the getters return entries only
     * while this is 0; parseAllGenericModelFiles resets it to 0 before and after parsing.
     */
    private static int mode = 0;

    /**
     * Must run before any other method here; calling it again replaces the map with an empty one
     * and parses every file anew, dropping entries created in between. Returns true whenever it
     * completes.
     */
    public static boolean initialize() {
        mod_Infestation.instance.log("ModelManager initialize()");

        // Creating the local folder up front lets users drop model files in it; the later listing
        // of the same relative path then finds an existing, possibly empty, directory.
        File modelDir = new File(Minecraft.b(), "mods/infestation/models/data");
        modelDir.mkdirs();

        modelEntryMap = Collections.synchronizedMap(new HashMap());

        parseAllGenericModelFiles();

        mod_Infestation.instance.log("ModelManager initialize() Done!");
        return true;
    }

    /**
     * Appends a file or folder to the system class loader's search path at runtime by calling
     * URLClassLoader's protected addURL through reflection. The cast requires the system class
     * loader to be a URLClassLoader; otherwise a ClassCastException is thrown, and reflection
     * failures propagate as the declared Exception.
     */
    public static void addPath(String pathStr) throws Exception {
        File f = new File(pathStr);
        URL u = f.toURL();
        URLClassLoader urlClassLoader = (URLClassLoader) ClassLoader
                .getSystemClassLoader();
        Class urlClass = URLClassLoader.class;
        Method method = urlClass.getDeclaredMethod("addURL", new Class[]{URL.class});
        // addURL is protected, so access must be forced before invoke can call it from outside the
        // class.
        method.setAccessible(true);
        method.invoke(urlClassLoader, new Object[]{u});
    }


    /**
     * Parses packaged files first and local files second; because both use the same model-name
     * key, lines from a local "x.txt" are applied on top of the packaged "x.txt". An
     * UnsupportedOperationException from getResourceListing is not caught here and reaches the
     * caller of initialize.
     */
    private static void parseAllGenericModelFiles() {
        mode = 0;

        try {

            // Names listed here are relative to the data folder, for example "spider.txt", so the
            // full resource path is rebuilt when each one is opened below.
            String[] resList = getResourceListing(ManagerModel.class, "mods/infestation/models/data/");

            ArrayList<String> modelDataFiles = new ArrayList();

            // Files in the game folder's copy of the same relative path; the list is empty if that
            // folder cannot be listed.
            ArrayList resListLocal = getAllFilesFromDirectory("mods/infestation/models/data/");

            ArrayList<File> modelDataFilesLocal = new ArrayList();
            for (int i = 0; i < resList.length; i++) {
                if (resList[i].endsWith(".txt")) {
                    modelDataFiles.add(resList[i]);
                }
            }

            for (int i = 0; i < resListLocal.size(); i++) {
                // Only the suffix is tested, so "a.TXT" or a folder named "x.txt" is handled
                // differently from what its name suggests: the former is skipped, the latter
                // passes this check.
                if (((File) resListLocal.get(i)).getAbsolutePath().endsWith(".txt")) {
                    modelDataFilesLocal.add((File) resListLocal.get(i));
                }
            }

            // With two packaged files and one local file this logs "Found: 3" followed by the
            // names joined with commas.
            mod_Infestation.instance.log("ModelManager Found: " + (modelDataFiles.size() + modelDataFilesLocal.size()) + " potential ModelData Files (" + join(modelDataFiles, ",") + "," + join_f(modelDataFilesLocal, ",") + ")");
            for (int i = 0; i < modelDataFiles.size(); i++) {
                parseModelFile(ManagerModel.class.getClassLoader().getResourceAsStream("mods/infestation/models/data/" + modelDataFiles.get(i)), modelDataFiles.get(i));
            }

            // While this flag is set, every entry touched by parseModelLine is marked
            // notResourceStream, which records that its definition came from a file on disk.
            localFile = true;

            for (int i = 0; i < modelDataFilesLocal.size(); i++) {
                // Each local stream is closed in the finally block even if parsing throws;
                // packaged streams are closed by parseModelFile when it finishes without an
                // IOException.
                FileInputStream fis = new FileInputStream(modelDataFilesLocal.get(i));
                try {
                    parseModelFile(fis, modelDataFilesLocal.get(i).getName());
                } finally {
                    fis.close();
                }
            }

            localFile = false;

        } catch (URISyntaxException e) {
            mod_Infestation.instance.log("ModelManager Error: URISyntaxException: " + e);
        } catch (IOException e) {
            mod_Infestation.instance.log("ModelManager Error: IOException: " + e);
        }

        mode = 0;
    }

    /**
     * Set only during the local-file pass of parseAllGenericModelFiles; parseModelLine reads it to
     * flag entries as local.
     */
    private static boolean localFile = false;

    /**
     * Resolves path2 against path1 using the platform separator, for example combine("/mc",
     * "mods/infestation/models/data/") gives "/mc/mods/infestation/models/data".
     */
    public static String combine(String path1, String path2) {

        File file1 = new File(path1);
        File file2 = new File(file1, path2);

        return file2.getPath();
    }

    /**
     * Returns the direct children, files and folders alike, of dirPath resolved under the game
     * folder.
     */
    private static ArrayList getAllFilesFromDirectory(String dirPath) {

        String mcPath = ModLoader.getMinecraftInstance().b().getAbsolutePath();
        // If the absolute path ends with "." the last two characters are removed, so "/home/mc/."
        // becomes "/home/mc".
        if (mcPath.endsWith(".")) {
            mcPath = mcPath.substring(0, mcPath.length() - 2);
        }

        String realPath = combine(mcPath, dirPath);

        ArrayList fileList = new ArrayList();

        File dir = new File(realPath);

        File[] files = dir.listFiles();

        // listFiles returns null when the folder does not exist or cannot be read, which yields an
        // empty list instead of an exception.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                fileList.add(files[i]);
            }
        }

        return fileList;
    }

    /**
     * Reads the stream as text in the platform's default charset and passes each line, tagged with
     * the model name taken from fileName, to preParseModelLine. IO failures are logged and end
     * this file only; the rest of the files still load.
     */
    private static void parseModelFile(InputStream is, String fileName) {

        try {
            DataInputStream input = new DataInputStream(is);
            InputStreamReader inputReader = new InputStreamReader(input);
            BufferedReader bufRead = new BufferedReader(inputReader);

            String line = "";
            while (line != null) {
                // leer cada linea del archivo.
                line = bufRead.readLine();

                // The final readLine returns null and is still passed on; preParseModelLine
                // ignores it, which ends the loop. Every ".txt" in the name is removed, so
                // "body.txt" yields the model name "body".
                preParseModelLine(fileName.replace(".txt", ""), line);
            }

            bufRead.close();

        } catch (FileNotFoundException e) {
            mod_Infestation.instance.log("ModelManager Error: ModelFile: " + fileName + " FileNotFoundException: " + e);
        } catch (IOException e) {
            mod_Infestation.instance.log("ModelManager Error: ModelFile: " + fileName + " IOException: " + e);
        }
    }

    /**
     * Lets one text line hold several statements separated by ";". Each statement is parsed in its
     * own try block, so a malformed statement is logged and skipped while the others on the line
     * still apply.
     */
    private static void preParseModelLine(String modelNamePar, String linePar) {

        if (linePar == null) {
            return;
        }

        if (!linePar.contains(";")) {
            try {
                parseModelLine(modelNamePar, linePar);
            } catch (Exception e) {
                mod_Infestation.instance.log("ModelManager preParseModelLine Exception: " + e.getLocalizedMessage() + " ModelName: " + modelNamePar + " Line:" + linePar);
            }
        } else {
            // A trailing ";" produces no empty last element, and an empty middle piece from ";;"
            // is dropped later by the length check in parseModelLine.
            String[] commandLines = linePar.split(";");

            for (int i = 0; i < commandLines.length; i++) {

                try {
                    parseModelLine(modelNamePar, commandLines[i]);
                } catch (Exception e) {
                    mod_Infestation.instance.log("ModelManager preParseModelLine Exception: " + e.getLocalizedMessage() + " ModelName: " + modelNamePar + " Line:" + commandLines[i]);
                }

            }
        }
    }

    /**
     * Parses one statement and applies it to the entry named modelNamePar, creating the entry for
     * texture, size, rotation and declaration statements. Method statements such as
     * "body.addBox(...)" need an entry that already exists, so each model file must declare or
     * texture its parts before calling methods on them. Number format and index errors are not
     * caught here but by preParseModelLine.
     */
    private static void parseModelLine(String modelNamePar, String linePar) {

        if (linePar == null) {
            return;
        }
        String modelName = modelNamePar.trim();
        String line = linePar.trim();

        if (line.length() < 1) {
            return;
        }

        ModelEntry modelEntry = getModelEntryByKey(modelName);

        // Any statement from a local file marks an already existing entry as local, even one that
        // was first created by a packaged file.
        if (modelEntry != null && localFile == true) {
            modelEntry.notResourceStream = true;
        }

        boolean isTextureLine = false;
        boolean isItemTextureLine = false;
        boolean isTextureWidthLine = false;
        boolean isTextureHeightLine = false;
        boolean isItemTextureIndexLine = false;
        boolean isSetRotationLine = false;
        boolean isDeclarationLine = false;
        boolean isMethodLine = false;
        boolean isUnknownLine = false;
        boolean isDealtWith = false;

        // The longer keywords are tested before "texture" and "itemTexture" because those shorter
        // keywords are prefixes of them; otherwise "textureWidth = 64" would be read as a texture
        // path. The lowercase fallback accepts any casing, e.g. "TextureWidth = 64".
        if (line.startsWith("textureWidth") || (line.length() > 12 && line.substring(0, 12).toLowerCase().startsWith("texturewidth"))) {
            isTextureWidthLine = true;
        } else if (line.startsWith("textureHeight") || (line.length() > 13 && line.substring(0, 13).toLowerCase().startsWith("textureheight"))) {
            isTextureHeightLine = true;
        } else if (line.startsWith("texture") || (line.length() > 7 && line.substring(0, 7).toLowerCase().startsWith("texture"))) {
            isTextureLine = true;
        } else if (line.startsWith("itemTextureIndex") || (line.length() > 16 && line.substring(0, 16).toLowerCase().startsWith("itemtextureindex"))) {
            isItemTextureIndexLine = true;
        } else if (line.startsWith("itemTexture") || (line.length() > 11 && line.substring(0, 11).toLowerCase().startsWith("itemtexture"))) {
            isItemTextureLine = true;
        } else if (line.startsWith("setRotation") || (line.length() > 11 && line.substring(0, 11).toLowerCase().startsWith("setrotation"))) {
            isSetRotationLine = true;
        } else if (line.contains("=") && !line.contains(".")) {
            isDeclarationLine = true;
        } else if (line.contains(".")) {
            isMethodLine = true;
        } else {
            isUnknownLine = true;
        }

        if (isTextureLine) {
            // Only the text between the first and second "=" is kept as the path, and a missing
            // "=" throws an index error that preParseModelLine logs.
            String[] lineSplit = line.split("=");
            String texturePath = lineSplit[1].trim();

            if (modelEntry == null) {
                modelEntry = new ModelEntry(modelName, texturePath);

                // A new local entry has the texture path set a second time after construction,
                // besides being flagged as local.
                if (localFile) {
                    modelEntry.notResourceStream = true;
                    modelEntry.setTexturePath(texturePath);
                }

                putModelEntryByKey(modelName, modelEntry);
            } else {

                if (localFile) {
                    modelEntry.notResourceStream = true;
                }

                modelEntry.setTexturePath(texturePath);
            }

            isDealtWith = true;
        }

        if (isTextureWidthLine) {
            String[] lineSplit = line.split("=");
            String width = lineSplit[1].trim();

            if (modelEntry == null) {
                modelEntry = new ModelEntry(modelName);
                modelEntry.t = Integer.parseInt(width);
                putModelEntryByKey(modelName, modelEntry);
            } else {
                modelEntry.t = Integer.parseInt(width);
            }

            isDealtWith = true;
        }

        if (isTextureHeightLine) {
            String[] lineSplit = line.split("=");
            String height = lineSplit[1].trim();

            if (modelEntry == null) {
                modelEntry = new ModelEntry(modelName);
                modelEntry.u = Integer.parseInt(height);
                putModelEntryByKey(modelName, modelEntry);
            } else {
                modelEntry.u = Integer.parseInt(height);
            }

            isDealtWith = true;
        }

        if (isItemTextureLine) {
            String[] lineSplit = line.split("=");
            String itemTexturePath = lineSplit[1].trim();

            if (modelEntry == null) {
                modelEntry = new ModelEntry(modelName);
                modelEntry.setItemTexturePath(itemTexturePath);
                putModelEntryByKey(modelName, modelEntry);
            } else {
                modelEntry.setItemTexturePath(itemTexturePath);
            }

            isDealtWith = true;
        }

        if (isItemTextureIndexLine) {
            String[] lineSplit = line.split("=");
            String itemTextureIndexString = lineSplit[1].trim();
            int itemTextureIndex = Integer.parseInt(itemTextureIndexString);

            if (modelEntry == null) {
                modelEntry = new ModelEntry(modelName);
                modelEntry.setItemTextureIndex(itemTextureIndex);
                putModelEntryByKey(modelName, modelEntry);
            } else {
                modelEntry.setItemTextureIndex(itemTextureIndex);
            }

            isDealtWith = true;
        }

        if (isSetRotationLine) {
            // Takes the text between the first "(" and the next ")", so "setRotation(body, 0.5F,
            // 0F, 0F)" gives the part "body" and angles 0.5, 0 and 0.
            String[] lineSplit = line.split("\\(")[1].split("\\)");
            String lineParameters = lineSplit[0];
            String[] lineParametersSplit = lineParameters.split(",");
            String modelRendererName = lineParametersSplit[0].trim();
            String rotationXStr = lineParametersSplit[1].trim();
            String rotationYStr = lineParametersSplit[2].trim();
            String rotationZStr = lineParametersSplit[3].trim();

            // Every "F" is removed before parsing, so the float suffix is accepted; lowercase "f"
            // is left for parseFloat, which also accepts it.
            float x = Float.parseFloat(rotationXStr.replace("F", "").trim());
            float y = Float.parseFloat(rotationYStr.replace("F", "").trim());
            float z = Float.parseFloat(rotationZStr.replace("F", "").trim());

            if (modelEntry == null) {
                modelEntry = new ModelEntry(modelName);
                modelEntry.setRotationAngleX(modelRendererName, x);
                modelEntry.setRotationAngleY(modelRendererName, y);
                modelEntry.setRotationAngleZ(modelRendererName, z);
                putModelEntryByKey(modelName, modelEntry);
            } else {
                modelEntry.setRotationAngleX(modelRendererName, x);
                modelEntry.setRotationAngleY(modelRendererName, y);
                modelEntry.setRotationAngleZ(modelRendererName, z);
            }

            isDealtWith = true;
        }

        if (isDeclarationLine) {
            String[] lineSplit = line.split("=");
            String modelRendererName = lineSplit[0].trim();
            String modelRendererDeclaration = lineSplit[1].trim();

            // The first argument is ignored and the second and third are the texture offsets: "new
            // ModelRenderer(this, 0, 16)" gives textureX 0 and textureY 16. Fewer than three
            // arguments throws an index error.
            String[] lineDecleareSplit = modelRendererDeclaration.split("\\(")[1].split("\\)")[0].split(",");
            int textureX = Integer.parseInt(lineDecleareSplit[1].trim());
            int textureY = Integer.parseInt(lineDecleareSplit[2].trim());

            if (modelEntry == null) {
                modelEntry = new ModelEntry(modelName);

                if (localFile) {
                    modelEntry.notResourceStream = true;
                }

                modelEntry.addNewModelRenderer(modelRendererName, textureX, textureY);
                putModelEntryByKey(modelName, modelEntry);
            } else {

                if (localFile) {
                    modelEntry.notResourceStream = true;
                }

                modelEntry.addNewModelRenderer(modelRendererName, textureX, textureY);
                putModelEntryByKey(modelName, modelEntry);
            }

            isDealtWith = true;
        }

        if (isMethodLine) {
            // Splitting on "." also breaks decimal numbers, so the pieces after the part name are
            // rejoined with "." below.
            String[] lineSplit = line.split("\\.");
            String modelPartName = "";
            String modelPartMethodString = "";

            // Example: "head.setRotationPoint(0.0F, 4.5F, 0F)" splits into "head",
            // "setRotationPoint(0", "0F, 4" and "5F, 0F)", which are rejoined into
            // "setRotationPoint(0.0F, 4.5F, 0F)".
            if (lineSplit.length > 2) { //more than one '.': everything after the part name forms the method string
                modelPartName = lineSplit[0].trim();
                for (int i = 1; i < lineSplit.length; i++){
                    if (i < lineSplit.length - 1){
                       modelPartMethodString = modelPartMethodString + lineSplit[i] + ".";
                    } else {
                       modelPartMethodString = modelPartMethodString + lineSplit[i];
                    }
                }
                modelPartMethodString = modelPartMethodString.trim();
            } else {
                modelPartName = lineSplit[0].trim();
                modelPartMethodString = lineSplit[1].trim();
            }

            if (modelEntry != null) {
                // Methods are matched by prefix, so "addBox" also covers any longer name that
                // starts with it; the order of these tests only matters for names where one is a
                // prefix of another.
                if (modelPartMethodString.startsWith("addBox")) {
                    String[] parameters = modelPartMethodString.split("\\(")[1].split("\\)")[0].split(",");

                    float x = Float.parseFloat(parameters[0].replace("F", "").trim());
                    float y = Float.parseFloat(parameters[1].replace("F", "").trim());
                    float z = Float.parseFloat(parameters[2].replace("F", "").trim());
                    int boxWidth = Integer.parseInt(parameters[3].trim());
                    int boxHeight = Integer.parseInt(parameters[4].trim());
                    int boxDepth = Integer.parseInt(parameters[5].trim());

                    // An optional seventh argument is passed on as an extra float, e.g.
                    // "addBox(-4F, -8F, -4F, 8, 8, 8, 0.5F)"; six arguments use the shorter addBox
                    // overload.
                    if (parameters.length > 6) {
                        float inflate = Float.parseFloat(parameters[6].replace("F", "").trim());
                        modelEntry.addBox(modelPartName, x, y, z, boxWidth, boxHeight, boxDepth, inflate);
                    } else {
                        modelEntry.addBox(modelPartName, x, y, z, boxWidth, boxHeight, boxDepth);
                    }

                    isDealtWith = true;
                } else if (modelPartMethodString.startsWith("setRotationPoint")) {
                    String[] parameters = modelPartMethodString.split("\\(")[1].split("\\)")[0].split(",");

                    float x = Float.parseFloat(parameters[0].replace("F", "").trim());
                    float y = Float.parseFloat(parameters[1].replace("F", "").trim());
                    float z = Float.parseFloat(parameters[2].replace("F", "").trim());

                    modelEntry.setRotationPoint(modelPartName, x, y, z);

                    isDealtWith = true;
                } else if (modelPartMethodString.startsWith("setTextureSize")) {
                    String[] parameters = modelPartMethodString.split("\\(")[1].split("\\)")[0].split(",");

                    int x = Integer.parseInt(parameters[0].trim());
                    int y = Integer.parseInt(parameters[1].trim());

                    modelEntry.setTextureSize(modelPartName, x, y);

                    isDealtWith = true;
                } else if (modelPartMethodString.startsWith("setTextureOffset")) {
                    String[] parameters = modelPartMethodString.split("\\(")[1].split("\\)")[0].split(",");

                    int x = Integer.parseInt(parameters[0].trim());
                    int y = Integer.parseInt(parameters[1].trim());

                    modelEntry.a(modelPartName, x, y);

                    isDealtWith = true;
                } else if (modelPartMethodString.startsWith("rotateAngleX")) {
                    // Assignment statements like "body.rotateAngleX = 0.5F" are split on "=" so
                    // the value is the text after it.
                    String[] parameters = modelPartMethodString.split("=");

                    float x = Float.parseFloat(parameters[1].replace("F", "").trim());

                    modelEntry.setRotationAngleX(modelPartName, x);

                    isDealtWith = true;
                } else if (modelPartMethodString.startsWith("rotateAngleY")) {
                    String[] parameters = modelPartMethodString.split("=");

                    float y = Float.parseFloat(parameters[1].replace("F", "").trim());

                    modelEntry.setRotationAngleY(modelPartName, y);

                    isDealtWith = true;
                } else if (modelPartMethodString.startsWith("rotateAngleZ")) {
                    String[] parameters = modelPartMethodString.split("=");

                    float z = Float.parseFloat(parameters[1].replace("F", "").trim());

                    modelEntry.setRotationAngleZ(modelPartName, z);

                    isDealtWith = true;
                } else if (modelPartMethodString.startsWith("mirror")) {
                    String[] parameters = modelPartMethodString.split("=");

                    // parseBoolean yields true only for "true" in any casing; any other value sets
                    // the mirror flag to false without an error.
                    boolean state = Boolean.parseBoolean(parameters[1].trim());

                    modelEntry.setMirror(modelPartName, state);

                    isDealtWith = true;
                } else if (modelPartMethodString.startsWith("addChild")) {
                    // The child is named by the text inside the parentheses, e.g.
                    // "body.addChild(head)" attaches "head" to "body".
                    String[] parameters = modelPartMethodString.split("\\(")[1].split("\\)");

                    String child = parameters[0].trim();

                    modelEntry.addChild(modelPartName, child);

                    isDealtWith = true;
                }

                // The entry is stored again even when no method matched, which leaves the map
                // unchanged because it is the same object.
                putModelEntryByKey(modelName, modelEntry);
            } else {
                mod_Infestation.instance.log("ModelManager parseModelLine NULL Error: ModelName: " + modelName + " ModelPartName:" + modelPartName + " MethodLine:" + modelPartMethodString);
            }
        }

        // Unrecognized statements are logged with every classification flag so the category the
        // parser chose can be seen; no exception is raised.
        if (!isDealtWith) {
            mod_Infestation.instance.log("ModelManager UnDealt ModelParseLine Model: " + modelName + " Line: " + line + " T: " + isTextureLine + " TW: " + isTextureWidthLine + " TH: " + isTextureHeightLine + " IT: " + isItemTextureLine + " ITI: " + isItemTextureIndexLine + " SR: " + isSetRotationLine + " D: " + isDeclarationLine + " M: " + isMethodLine + " U: " + isUnknownLine);
        }
    }

    /**
     * Stores or replaces the entry for key, but only while mode is 0; otherwise the call does
     * nothing.
     */
    public static void putModelEntryByKey(String key, ModelEntry modelEntry) {
        if (mode == 0) {
            modelEntryMap.put(key, modelEntry);
        }
    }

    /**
     * Returns null when the key is absent or mode is not 0, which parseModelLine treats as "create
     * a new entry".
     */
    public static ModelEntry getModelEntryByKey(String key) {

        if (mode == 0) {
            return (ModelEntry) modelEntryMap.get(key);
        } else {
            return null;
        }
    }

    /**
     * Picks one entry uniformly at random from the map's current values. With an empty map,
     * nextInt(0) throws IllegalArgumentException.
     */
    public static ModelEntry getRandomModelEntry() {
        Random generator = new Random();
        if (mode == 0) {
            Object[] values = modelEntryMap.values().toArray();
            return (ModelEntry) values[generator.nextInt(values.length)];
        } else {
            return null;
        }
    }

    /**
     * Returns a new list holding the map's current values, so callers can change the list without
     * affecting the map; the entries themselves are shared.
     */
    public static ArrayList getAllModelEntries() {
        ArrayList newModelList = new ArrayList();
        Iterator modelIterator = modelEntryMap.values().iterator();
        ModelEntry item;

        while (modelIterator.hasNext()) {
            item = (ModelEntry) modelIterator.next();
            newModelList.add(item);
        }

        return newModelList;
    }

    /**
     * Lists the names directly under a resource folder, whether the classes run from a directory
     * or from a jar. For a directory URL it lists the folder; if the folder resource is not found
     * it locates the jar through this class's own .class file. Any other URL kind, including a
     * directory build where the folder itself is missing, throws UnsupportedOperationException.
     */
    private static String[] getResourceListing(Class clazz, String path) throws URISyntaxException, IOException  {
        URL dirURL = clazz.getClassLoader().getResource(path);
        if (dirURL != null && dirURL.getProtocol().equals("file")) {
            /* A file path: easy enough */
            return new File(dirURL.toURI()).list();
        }
        if (dirURL == null) {
            /*
             * In case of a jar file, we can't actually find a directory.
             * Have to assume the same jar as clazz.
             */
            String me = clazz.getName().replace(".", "/")+".class";
            dirURL = clazz.getClassLoader().getResource(me);
        }

        if (dirURL.getProtocol().equals("jar")) {
            /* A JAR path */
            String jarPath = dirURL.getPath().substring(5, dirURL.getPath().indexOf("!")); //strip out only the JAR file
            JarFile jar = new JarFile(URLDecoder.decode(jarPath, "UTF-8"));
            Set<String> result = new HashSet<String>(); //avoid duplicates in case it is a subdirectory
            try {
                Enumeration<JarEntry> entries = jar.entries();
                while(entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Entries under nested folders are reduced to the first folder name, and the
                    // set keeps each name once; the folder's own entry adds an empty name, which
                    // the ".txt" filter later discards.
                    if (name.startsWith(path)) { //filter according to the path
                        String entry = name.substring(path.length());
                        int checkSubdir = entry.indexOf("/");
                        if (checkSubdir >= 0) {
                            // if it is a subdirectory, we just return the directory name
                            entry = entry.substring(0, checkSubdir);
                        }
                        result.add(entry);
                    }
                }
            } finally {
                   if (jar != null){
                       jar.close();
                   }
            }
            return result.toArray(new String[result.size()]);
        }

        throw new UnsupportedOperationException("Cannot list files for URL "+dirURL);
    }

    /**
     * Copies the array into a list and reuses the list overload, so join(new
     * String[]{"a","b","c"}, ",") gives "a,b,c".
     */
    private static String join(final String[] stringArray, String delimiter) {
        ArrayList stringList = new ArrayList();
        for (int i = 0; i < stringArray.length; i++){
            stringList.add(stringArray[i]);
        }

        return join(stringList, delimiter);
    }

    /**
     * Puts the delimiter only between elements: three items give "a,b,c" and an empty list gives
     * "".
     */
    private static String join(final ArrayList stringList, String delimiter) {

        String out = "";

        for (int i = 0; i < stringList.size(); i++) {
            if (i != stringList.size() - 1) {
                out += stringList.get(i) + delimiter;
            } else {
                out += stringList.get(i);
            }
        }
        return out;
    }

    /**
     * Same joining rule as join but uses each File's name without its folder, so files
     * /mc/data/a.txt and /mc/data/b.txt give "a.txt,b.txt".
     */
    private static String join_f(final ArrayList stringList, String delimiter) {

        String out = "";

        for (int i = 0; i < stringList.size(); i++) {
            if (i != stringList.size() - 1) {
                out += ((File) stringList.get(i)).getName() + delimiter;
            } else {
                out += ((File) stringList.get(i)).getName();
            }
        }
        return out;
    }
}
