// Stand-in for the app's backend (https://api.service.example/mobile-api): draws the captcha
// picture of the stand-in server. Not the real service.
package backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * A small PNG (80x30) showing a digit code over a few noise lines. It uses a system font when
 * one is available and falls back to a built-in 3x5 pixel font on hosts without fonts.
 */
final class CaptchaImage {

    private static final int WIDTH = 80;
    private static final int HEIGHT = 30;
    /** Rows of the digits 0-9, 3 pixels wide, top to bottom. */
    private static final String[] DIGITS = {
        "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
        "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111",
    };

    private CaptchaImage() {
    }

    static byte[] png(String code, Random random) throws IOException {
        BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4F6FA));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setStroke(new BasicStroke(1f));
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT));
        }
        try {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
            for (int i = 0; i < code.length(); i++) {
                g.setColor(new Color(random.nextInt(120), random.nextInt(120), 80 + random.nextInt(120)));
                g.drawString(String.valueOf(code.charAt(i)), 6 + i * 18, 22 + random.nextInt(5) - 2);
            }
        } catch (Throwable noFonts) {
            drawPixelDigits(g, code, random);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void drawPixelDigits(Graphics2D g, String code, Random random) {
        int scale = 4;
        for (int i = 0; i < code.length(); i++) {
            String rows = DIGITS[code.charAt(i) - '0'];
            int x0 = 8 + i * 18;
            int y0 = 5 + random.nextInt(3);
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), 80 + random.nextInt(120)));
            for (int p = 0; p < 15; p++) {
                if (rows.charAt(p) == '1') {
                    g.fillRect(x0 + (p % 3) * scale, y0 + (p / 3) * scale, scale, scale);
                }
            }
        }
    }
}
