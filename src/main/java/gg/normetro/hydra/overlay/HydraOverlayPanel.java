package gg.normetro.hydra.overlay;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.client.Static;

import hydra.tasks.AlchemicalHydra;
import hydra.tasks.HydraHandler;
import hydra.tasks.HydraPhase;
import hydra.tasks.PlayerHandler;

public class HydraOverlayPanel extends OverlayPanel {
   private final PlayerHandler playerHandler;
   private final HydraHandler context;
   private final SquireAlchemicalHydraPlugin plugin;
   private final SquireAlchemicalHydraConfig config;
   
   @Inject
   public HydraOverlayPanel(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config) {
      this.plugin = plugin;
      this.config = config;
      setPosition(OverlayPosition.TOP_LEFT);
      context = this.plugin.getHydraTracker();
      playerHandler = this.plugin.getPlayerHandler();
   }
   
   @Override
   public Dimension render(Graphics2D graphics) {
      if (this.plugin.isPaintDisabled()) {
         return null;
      }
      panelComponent.setPreferredSize(new Dimension(213, 0));
      panelComponent.getChildren().add(TitleComponent.builder()
            .text(strings[0])
            .color(ColorScheme.BRAND_ORANGE)
            .build());
      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[1])
            .right(String.valueOf(plugin.getManager().getCurrentTask())).build());
      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[2])
            .right(String.valueOf(context.isActive()))
            .build());
      if (!context.isInHydraRegion()) {
         return super.render(graphics);
      }
      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[3])
            .right(String.valueOf(Static.getClient().getTickCount()))
            .build());
      AlchemicalHydra hydra = context.getHydra();
      if (hydra == null || hydra.getNpc() == null) {
         panelComponent.getChildren().add(LineComponent.builder()
               .left(strings[4])
               .right(String.valueOf(context.getRespawnCountdown()))
               .build());
         panelComponent.getChildren().add(LineComponent.builder()
               .left(strings[5])
               .right(String.valueOf(context.getKills()))
               .build());
         return super.render(graphics);
      }
      
      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[6])
            .right(String.valueOf(hydra.getPhase()))
            .build());
      
      // On the tick of the next attack the current phase is shown instead
      String prayer;
      if (context.getLastAttackTick() + hydra.getAttackInterval() == Static.getClient().getTickCount()) {
         prayer = String.format(strings[7], hydra.getPhase());
      } else {
         prayer = String.valueOf(hydra.getNextAttack());
      }
      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[8])
            .right(prayer)
            .build());
      
      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[9])
            .right(String.valueOf(hydra.getAttacks()))
            .build());
      
      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[10])
            .right(String.valueOf(hydra.getNextSpecial()))
            .build());

      Actor interacting = hydra.getNpc().getInteracting();
      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[11])
            .right(interacting == null ? strings[12] : strings[13])
            .build());
      
      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[14])
            .right(hydra.getNpc().isMoving() ? strings[15] : strings[16])
            .build());
      
      panelComponent.getChildren().add(LineComponent.builder()
            .left(strings[17])
            .right(hydra.getPhase() == HydraPhase.ENRAGED ? strings[18] : strings[19])
            .build());

      return super.render(graphics);
   }

   private static String decryptDigest(String encoded, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(Cipher.DECRYPT_MODE, secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exc) {
         exc.printStackTrace();
         return null;
      }
   }

   // DES key is the first 8 bytes of the key digest
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(
               Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8),
               "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exc) {
         exc.printStackTrace();
         return null;
      }
   }

   private static String[] strings;

   // Decodes the overlay's label table
   private static void initStrings() {
      strings = new String[20];

      strings[0] = decryptDigest("", "");
      strings[1] = decryptDigest("", "");
      strings[2] = decryptDes("", "");
      strings[3] = decryptDigest("", "");
      strings[4] = decodeXor("", "");
      strings[5] = decryptDes("", "");
      strings[6] = decryptDes("", "");
      strings[7] = decryptDigest("", "");
      strings[8] = decryptDigest("", "");
      strings[9] = decryptDigest("", "");
      strings[10] = decodeXor("", "");
      strings[11] = decryptDes("", "");
      strings[12] = decodeXor("", "");
      strings[13] = decryptDigest("", "");
      strings[14] = decodeXor("", "");
      strings[15] = decodeXor("", "");
      strings[16] = decryptDigest("", "");
      strings[17] = decryptDes("", "");
      strings[18] = decodeXor("", "");
      strings[19] = decodeXor("", "");
   }

   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyArr = key.toCharArray();
      int keyIndex = 0;
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for (int i = 0; i < length; ++i) {
         char pc = chars[i];
         sb.append((char) (pc ^ keyArr[keyIndex % keyArr.length]));
         ++keyIndex;
      }

      return String.valueOf(sb);
   }

   static {
      initStrings();
   }
}
