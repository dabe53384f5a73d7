package com.data.pink;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.data.pink.Activity.FirstActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command (README): opens the app as a person does, against the shop server stand-in,
 * prints what the home page shows and saves a screenshot to target/home.png. Not part of `mvn test`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void openTheApp() throws Exception {
        start(FirstActivity.class);
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意"));
        MainActivity main = start(MainActivity.class, nextStarted());
        RecyclerView zones = main.findViewById(R.id.rv_List);
        waitFor(() -> zones.getAdapter() != null && zones.getAdapter().getItemCount() > 0);
        Thread.sleep(1500);
        settle();
        View root = main.getWindow().getDecorView();
        System.out.println("Home page zones: " + zones.getAdapter().getItemCount());
        System.out.println("Texts on screen: " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: target/home.png");
    }
}
