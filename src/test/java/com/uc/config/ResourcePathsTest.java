/*
 * Checks how ResourcePaths turns the [Dirs] and [Files] entries of a res.ini under the global data
 * dir into absolute paths, with the language setting choosing the usdata subfolder. setUp writes a
 * fresh ini into a temp dir and points GlobalConst.gDataDir at it. It then replaces the singleton
 * through reflection, so every test sees that ini. The data dir must be set before the new
 * instance is built.
 */
package com.uc.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.MelvaLor.b.AppContext;
import com.MelvaLor.model.SettingModel;
import com.uc.GlobalConst;
import com.uc.framework.storage.StorageHelper;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePathsTest {
    private String data;

    @Before
    public void setUp() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("data").toFile();
        File ini = new File(dir, "UCMobile/setting/res.ini");
        ini.getParentFile().mkdirs();
        FileWriter w = new FileWriter(ini);
        // The ini mixes a backslash path with a quoted path that ends in a slash. The assertions
        // below expect both to come back as data + "/UCMobile/.../", with forward slashes and one
        // trailing slash.
        w.write("[Dirs]\nuserdata=UCMobile\\userdata\nusdata=\"UCMobile/usdata/\"\n[Files]\nbookmark=bookmark.dat\n");
        w.close();
        GlobalConst.gDataDir = dir.getPath();
        // Kept so the expected paths are built from the same string the code under test reads.
        data = GlobalConst.gDataDir;
        // ResourcePaths reads res.ini once, when its instance is made; other tests of this run may
        // have made it already under another data dir, so it is made again here as the app makes it.
        Constructor<ResourcePaths> make = ResourcePaths.class.getDeclaredConstructor();
        make.setAccessible(true);
        Field instance = ResourcePaths.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, make.newInstance());
    }

    @Test
    public void pathsComeFromResIniUnderTheDataDir() {
        // With the language "id", usdata gets an "id/" subfolder. The bookmark path is the
        // userdata dir followed by the [Files] entry.
        SettingModel.setValueByKey("SystemSettingLang", "id");
        ResourcePaths paths = ResourcePaths.getInstance();
        assertEquals(data + "/UCMobile/userdata/", paths.getFilePath("userdata", false));
        assertEquals(data + "/UCMobile/usdata/id/", ResourcePaths.getUsdataDir());
        assertEquals(data + "/UCMobile/userdata/bookmark.dat", ResourcePaths.getUserDataFilePath("bookmark"));
        assertEquals("500", BuildConfig.BUILD_NUMBER);
        assertEquals("4-Release", BuildConfig.RELEASE_TAG);
    }

    @Test
    public void missingKeyGivesNoPath() {
        // Neither key is in the ini that setUp writes, so both lookups must give null rather than
        // a partial path.
        assertNull(ResourcePaths.getInstance().getFilePath("help", false));
        assertNull(ResourcePaths.getUserDataFilePath("history"));
    }

    @Test
    public void languageWithoutItsOwnDataFallsBackToEnUs() {
        // "xx" has no data folder of its own, so the path falls back to en-us; this form carries
        // no data dir prefix.
        SettingModel.setValueByKey("SystemSettingLang", "xx");
        assertEquals("UCMobile/usdata/en-us/", ResourcePaths.getUsdataRawDir());
    }

    @Test
    public void serverAddrIniIsOnSharedStorageOnlyWhenTheAppFolderExists() {
        // Until the shared storage dir exists, the file sits in userdata. Once mkdirs creates that
        // dir, the path moves to its data subfolder. The dir is deleted afterwards so later tests
        // see the first case again.
        assertEquals(data + "/UCMobile/userdata/ServerAddr.ini", ResourcePaths.getServerAddrIniPath());
        File storage = new File(StorageHelper.getStorageDir());
        storage.mkdirs();
        assertEquals(storage.getPath() + "/data/ServerAddr.ini", ResourcePaths.getServerAddrIniPath());
        storage.delete();
    }
}
